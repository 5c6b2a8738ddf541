/*
 * Gson model for a title's detail response. It extends ListPager with taglines in several
 * languages, age rating, status text, country, original language, vote count, popularity, trailer
 * key, and lists of collections, people and rating breakdown entries.
 */
package unnamed;

import java.io.ObjectStreamField;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class MediaDetails extends ListPager {

	@SerializedName("tagline")
	private String tagline;
	@SerializedName("tagline_english")
	private String taglineEnglish;
	@SerializedName("tagline_persian")
	private String taglinePersian;
	@SerializedName("age_rating")
	private String ageRating;
	@SerializedName("status_text")
	private String statusText;
	@SerializedName("country_code")
	private String countryCode;
	@SerializedName("original_language")
	private String originalLanguage;
	/**
	 * A missing vote count reads as 0, while a missing popularity score stays null because it is a
	 * boxed Double.
	 */
	@SerializedName("tmdb_vote_count")
	private int tmdbVoteCount;
	@SerializedName("popularity_score")
	private Double popularityScore;
	@SerializedName("trailer_youtube_key")
	private String trailerYoutubeKey;
	/**
	 * The lists start empty, so a response that omits them yields empty lists. An explicit JSON
	 * null still replaces a list with null.
	 */
	@SerializedName("collections")
	private ArrayList<CollectionItem> collections = new ArrayList<>();
	@SerializedName("people")
	private ArrayList<CastMember> people = new ArrayList<>();
	@SerializedName("rating_breakdown")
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

	/**
	 * Getters return the stored lists themselves, so changes a caller makes show up in this
	 * object.
	 */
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
