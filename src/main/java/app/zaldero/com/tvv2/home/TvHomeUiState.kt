/*
 * Represents the home screen as one of four states: loading, empty, a content payload, or an error
 * message.
 */
package app.zaldero.com.tvv2.home

sealed class TvHomeUiState {
    data object Loading : TvHomeUiState()
    data object Empty : TvHomeUiState()
    data class Content(val payload: TvHomePayload) : TvHomeUiState()
    data class Error(val message: String) : TvHomeUiState()
}
