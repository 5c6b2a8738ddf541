package unnamed;

import java.io.ObjectStreamField;
import java.util.ArrayList;

public class MediaDetails extends ListPager {

	@SerializedField("tagline")
	private String tagline;
	@SerializedField("tagline_english")
	private String taglineEnglish;
	@SerializedField("tagline_persian")
	private String taglinePersian;
	@SerializedField("age_rating")
	private String ageRating;
	@SerializedField("status_text")
	private String statusText;
	@SerializedField("country_code")
	private String countryCode;
	@SerializedField("original_language")
	private String originalLanguage;
	@SerializedField("tmdb_vote_count")
	private int tmdbVoteCount;
	@SerializedField("popularity_score")
	private Double popularityScore;
	@SerializedField("trailer_youtube_key")
	private String trailerYoutubeKey;
	@SerializedField("collections")
	private ArrayList<MediaCollection> collections = new ArrayList<>();
	@SerializedField("people")
	private ArrayList<PersonCredit> people = new ArrayList<>();
	@SerializedField("rating_breakdown")
	private ArrayList<Object> ratingBreakdown = new ArrayList<>();

	static {
		new ObjectStreamField("tagline", String.class);
		new ObjectStreamField("taglineEnglish", String.class);
		new ObjectStreamField("taglinePersian", String.class);
		new ObjectStreamField("ageRating", String.class);
		new ObjectStreamField("statusText", String.class);
		new ObjectStreamField("countryCode", String.class);
		new ObjectStreamField("originalLanguage", String.class);
		new ObjectStreamField("tmdbVoteAverage", Double.class);
		new ObjectStreamField("tmdbVoteCount", int.class);
		new ObjectStreamField("imdbRating", Double.class);
		new ObjectStreamField("popularityScore", Double.class);
		new ObjectStreamField("trailerYoutubeKey", String.class);
		new ObjectStreamField("collections", ArrayList.class);
		new ObjectStreamField("people", ArrayList.class);
		new ObjectStreamField("ratingBreakdown", ArrayList.class);
	}

	public final ArrayList getCollections() {
		return this.collections;
	}

	public final String getCountryCode() {
		return this.countryCode;
	}

	public final String getOriginalLanguage() {
		return this.originalLanguage;
	}

	public final ArrayList getPeople() {
		return this.people;
	}

	public final String getTagline() {
		return this.tagline;
	}

	public final String getTaglineEnglish() {
		return this.taglineEnglish;
	}

	public final String getTaglinePersian() {
		return this.taglinePersian;
	}
}
