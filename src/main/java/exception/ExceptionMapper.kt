/*
 * Maps a request failure to ApiException: an ApiException passes through unchanged, an HTTP error
 * keeps its status code and message, a Gson or org.json parse error becomes PARSE_ERROR, and
 * anything else becomes NETWORK_ERROR. Each new ApiException keeps the original as its cause.
 */
package exception

import com.android.base.net.exception.ApiException
import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException

/** Turns what a request failed with into the app's [ApiException]. */
object ExceptionMapper {

    @JvmStatic
    fun map(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is HttpException -> ApiException(e.code(), e.message(), e)
        is JsonParseException, is JSONException -> ApiException(ApiException.PARSE_ERROR, e.message, e)
        is IOException -> ApiException(ApiException.NETWORK_ERROR, e.message, e)
        else -> ApiException(ApiException.NETWORK_ERROR, e.message, e)
    }
}
