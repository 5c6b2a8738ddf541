/*
 * Turns one campaign JSON object into an immutable banner description, or builds a fixed default
 * banner. The JSON constructor reads and checks fields in a set order: titles, display mode, image
 * URL, background and foreground colours, priority, then the time window. It stops at the first
 * invalid field. The no-argument constructor sets isDefault, uses the widest time window a long
 * allows, and sets no image or colours.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.net.URI;

public final class BannerConfig {
    public final long campaignId;
    public final String displayMode;
    public final String backgroundColor;  public final String foregroundColor;
    public final String imageUrl;
    public final String titleFa;
    public final String titleEn;
    public final int priority;
    public final long startsAt;
    public final long endsAt;
    public final boolean isDefault;

    /**
     * Each failed check calls ConfigErrors.fail(). If that call returns, throw null raises a
     * NullPointerException, so invalid input never yields an object.
     */
    public BannerConfig(final long campaignId, final JsonObject campaign) {
        this.isDefault = false;
        this.campaignId = campaignId;
        this.titleFa = JsonFieldReader.readString(campaign, "title_fa", true);
        this.titleEn = JsonFieldReader.readString(campaign, "title_en", true);
        // At least one title is required.
        if (this.titleFa.isEmpty() && this.titleEn.isEmpty()) {
            ConfigErrors.fail();
            throw null;
        }
        // Only the three exact, case-sensitive values text, icon and icon_text pass.
        this.displayMode = JsonFieldReader.readString(campaign, "display_mode", false);        if (!this.displayMode.equals("text") && !this.displayMode.equals("icon") && !this.displayMode.equals("icon_text")) {
            ConfigErrors.fail();
            throw null;
        }
        this.imageUrl = JsonFieldReader.readOptional(campaign, "image_url");        if (this.imageUrl == null) {
            // Only the text mode may lack an image; icon and icon_text require image_url.
            if (!this.displayMode.equals("text")) {
                ConfigErrors.fail();
                throw null;
            }
        } else {
            // Images must be https URLs with a host and without user info.
            final URI uri = URI.create(this.imageUrl);
            if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getUserInfo() != null) {
                ConfigErrors.fail();
                throw null;
            }
        }
        this.backgroundColor = JsonFieldReader.readOptional(campaign, "background");
        // matches must cover the whole string, so "#1A2B3C" passes while "#FFF", "1A2B3C" or
        // "#1A2B3C " fail; an absent colour is allowed.
        if ((this.backgroundColor == null) || this.backgroundColor.matches("#[0-9a-fA-F]{6}")) {
            this.foregroundColor = JsonFieldReader.readOptional(campaign, "foreground");        
            if ((this.foregroundColor == null) || this.foregroundColor.matches("#[0-9a-fA-F]{6}")) {
                    final long priority = JsonFieldReader.readLong(campaign, "priority");
                    // Values above 65535 are rejected before the narrowing cast to int.
                    if (priority > 65535L) {
                        ConfigErrors.fail();
                        throw null;
                    }
                    this.priority = (int)priority;
                    // Long.MIN_VALUE and Long.MAX_VALUE are passed with the optional start and end
                    // strings, the outermost bounds a long can hold.
                    this.startsAt = JsonFieldReader.parseTimestamp(Long.MIN_VALUE, JsonFieldReader.readOptional(campaign, "starts_at"));
                    this.endsAt = JsonFieldReader.parseTimestamp(Long.MAX_VALUE, JsonFieldReader.readOptional(campaign, "ends_at"));
                    // An empty or reversed window is rejected, so start 1000 with end 1000 fails
                    // and end 1001 passes.
                    if (this.endsAt <= this.startsAt) {
                        ConfigErrors.fail();
                        throw null;
                    }
            }
            else {
                ConfigErrors.fail();
                throw null;
            }
        }
        else {
            ConfigErrors.fail();
            throw null;
        }
    }

    public BannerConfig() {
        // The default banner has campaign id 0 and priority 0.
        super();        this.isDefault = true;        this.campaignId = 0L;        this.priority = 0;
        this.startsAt = Long.MIN_VALUE;        this.endsAt = Long.MAX_VALUE;
        this.titleFa = "جام جهانی";        this.titleEn = "World Cup";
        this.displayMode = "icon";
        // The chained assignment sets the foreground colour, image URL and background colour to
        // null.
        this.foregroundColor = (this.imageUrl = (this.backgroundColor = null));
    }
}
