/*
 * Describes one home screen message whose defaults leave every text empty and priority at
 * Int.MAX_VALUE.
 */
package app.zaldero.com.tvv2.home

data class TvHomeMessage(
    val id: Long = 0,
    val title: String = "",
    val body: String = "",
    val destinationUrl: String = "",
    val actionType: String = "",
    val targetCode: String = "",
    val actionUrl: String = "",
    val priority: Int = Int.MAX_VALUE,
) {
    /**
     * True when any link or action field has non-whitespace text; targetCode is not checked.
     */
    val isActionable: Boolean
        get() = destinationUrl.isNotBlank() || actionType.isNotBlank() || actionUrl.isNotBlank()

    val isDisplayable: Boolean
        get() = title.isNotBlank() || body.isNotBlank()
}
