/*
 * Holds one sports provider's settings: base URLs, region key, per-region enable and VIP flags,
 * and server-managed stream endpoints.
 */
package app.zaldero.com.tvv2.home

/**
 * Every field has a default, so a config can be built with no arguments: id 0, empty strings, both
 * region flags enabled and all other flags off.
 */
data class TvSportsProviderConfig(
    val id: Long = 0,
    val name: String = "",
    val slug: String = "",
    val baseApiUrl: String = "",
    val secondaryStreamBaseUrl: String = "",
    val rewriteFinalStreamUrl: Boolean = false,
    val streamIsVip: Boolean = false,
    val regionKey: String = "",
    val useSecondaryStreamBaseForOtherCountries: Boolean = false,
    val enableIran: Boolean = true,
    val enableOtherCountries: Boolean = true,
    val iranStreamsVip: Boolean = false,
    val otherCountriesStreamsVip: Boolean = false,
    val serverManagedStreams: Boolean = false,
    val serverEventsEndpoint: String = "",
    val serverStreamEndpointTemplate: String = "",
)
