/*
 * Builds and sends this app's HTTP requests through a private Retrofit interface, exposing each
 * endpoint as an Rx Observable. Each call creates the service with createService and picks a URL
 * through mediaUrl, apiUrl or staticUrl. Headers come from CommonParams and parameters come from
 * ParamBuilder, with every key produced by StringDecoder.decode. Most methods pass the envelope
 * through VmConfUnwrapper or ResponseUnwrapper and then apply SchedulerHelper.applySchedulers.
 * verifyAccount and submitLocation skip unwrapping, and pushCard skips both unwrapping and
 * scheduling.
 */
package com.miletec.billion.remote.loader

import android.os.Build
import app.locate.LocationTracker
import app.locate.TokenFactory
import com.android.base.helper.SchedulerHelper
import com.android.base.net.BaseResponse
import com.android.base.net.ParamBuilder
import com.android.base.net.ResponseUnwrapper
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.VmAccessKey
import com.miletec.billion.remote.model.VmIdCardCheck
import com.miletec.billion.remote.model.VmPushCardResult
import com.miletec.billion.remote.model.VmResultBoolean
import com.miletec.billion.remote.model.VmUserInfo
import com.miletec.billion.remote.model.VmVersion
import io.reactivex.Observable
import config.AppConfig
import codec.StringDecoder
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.Random

/**
 * 应用服务端接口请求
 */
internal object AppApiLoader : RemoteLoader() {
    @JvmSuppressWildcards
    private interface ApiService {
        /**
         * Its payload type is Any, so this call checks only the envelope and no typed model is
         * read.
         */
        @GET
        fun getStatus(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @QueryMap queryParams: Map<String, Any>
        ): Observable<BaseResponse<Any>>

        /**
         * FormUrlEncoded sends the fields map as a form body rather than as query parameters.
         */
        @FormUrlEncoded
        @POST
        fun postVersion(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @FieldMap fields: Map<String, Any>
        ): Observable<BaseResponse<VmVersion>>

        @GET
        fun getUserInfo(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @QueryMap queryParams: Map<String, Any>
        ): Observable<BaseResponse<VmUserInfo>>

        /**
         * Returns the model directly rather than inside BaseResponse, so no unwrapper can be
         * applied and the caller reads the result flag itself.
         */
        @FormUrlEncoded
        @POST
        fun postAccountCheck(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @FieldMap fields: Map<String, Any>
        ): Observable<VmResultBoolean>

        @GET
        fun getIdCardCheck(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @QueryMap queryParams: Map<String, Any>
        ): Observable<BaseResponse<VmIdCardCheck>>

        @FormUrlEncoded
        @POST
        fun postLocation(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @FieldMap fields: Map<String, Any>
        ): Observable<VmResultBoolean>

        @GET
        fun getAccessKey(
            @Url url: String, @HeaderMap headers: Map<String, Any>,
            @QueryMap queryParams: Map<String, Any>
        ): Observable<BaseResponse<VmAccessKey>>

        /**
         * Has no form encoding; the caller supplies the whole body, which pushCard builds as JSON.
         */
        @POST
        fun postPushCard(
            @Url url: String, @HeaderMap headers: Map<String, Any>, @Body body: RequestBody
        ): Observable<VmPushCardResult>
    }

    /**
     * Sends the product id as the only query parameter. ResponseUnwrapper is applied through
     * flatMap and schedulers are composed last, so they cover the request and the unwrapping.
     */
    @JvmStatic
    fun fetchStatus(): Observable<BaseResponse<*>> {
        return createService(ApiService::class.java)
            .getStatus(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                ParamBuilder.builder()
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().productId())
                    .build()
            )
            .flatMap(ResponseUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    @JvmStatic
    fun loadVersion(): Observable<VmVersion> {
        // nextInt(20) yields 0..19, so the nonce is "1".."20"; for example, a draw of 7 gives "8".
        // It is drawn once because the same string is sent as a field and also fed to
        // TokenFactory.buildToken, and the two must match.
        val nonce = (Random().nextInt(20) + 1).toString()
        // Besides the nonce and its token, the form carries the fixed value 113, the user's token
        // and id, the OS SDK level, the manufacturer and the configured device type.
        return createService(ApiService::class.java)
            .postVersion(
                apiUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                ParamBuilder.builder()
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 113)
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), nonce)
                    .add(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        TokenFactory
                            .buildToken(nonce, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    )
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.user().token())
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.VERSION.SDK_INT)
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.MANUFACTURER)
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().deviceType())
                    .build()
            )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * The query map is empty, so only the URL and the common headers go with this request.
     */
    @JvmStatic
    fun loadUserInfo(): Observable<VmUserInfo> {
        return createService(ApiService::class.java)
            .getUserInfo(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                ParamBuilder.builder().build()
            )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Sends pageToken as the single form field and emits the VmResultBoolean unchanged, because no
     * unwrapper is applied.
     */
    @JvmStatic
    fun verifyAccount(pageToken: String): Observable<VmResultBoolean> {
        return createService(ApiService::class.java)
            .postAccountCheck(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                ParamBuilder.builder()
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageToken)
                    .build()
            )
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Collects app identity values from AppConfig and App.configRemb (id, key, secret, channel,
     * package name). It also sends two pairs whose key and value are both decoded constants.
     */
    @JvmStatic
    fun loadIdCardCheck(): Observable<VmIdCardCheck> {
        return createService(ApiService::class.java)
            .getIdCardCheck(
                apiUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                ParamBuilder.builder()
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.get().appId())
                    .add(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().appKey())
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().appSecret())
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().getChannel())
                    .add(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().packageName())
                    .build()
            )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Longitude and latitude come from the caller, while the address parts come from whatever
     * LocationTracker has cached at call time.
     */
    @JvmStatic
    fun submitLocation(longitude: Double, latitude: Double): Observable<VmResultBoolean> {
        val address = LocationTracker.getCachedAddress()
        // With no cached address only user id, longitude and latitude are sent. Otherwise
        // province, city, city code, district and adcode are added, so the field count is three or
        // eight.
        val params = if (address != null) {
            ParamBuilder.builder()
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), longitude)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), latitude)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), address.province)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), address.city)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), address.cityCode)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), address.district)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), address.adcode)
        } else {
            ParamBuilder.builder()
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), longitude)
                .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), latitude)
        }

        // Both branches leave the builder unbuilt so that build() runs once here, whichever branch
        // was taken.
        return createService(ApiService::class.java)
            .postLocation(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                params.build()
            )
            .compose(SchedulerHelper.applySchedulers())
    }

    fun fetchAccessKey(cardNumber: String?): Observable<VmAccessKey> {
        return createService(ApiService::class.java)
            .getAccessKey(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildFullParams(),
                ParamBuilder.builder()
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), cardNumber)
                    .add(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().productId())
                    .build()
            )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Hits the same endpoint as fetchAccessKey but with an empty query map, so no card number or
     * product id is sent.
     */
    fun fetchDefaultAccessKey(): Observable<VmAccessKey> {
        return createService(ApiService::class.java)
            .getAccessKey(
                mediaUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildFullParams(),
                ParamBuilder.builder().build()
            )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Builds the JSON body from the device id, user id, amount and address, with the amount kept
     * as the caller's string.
     */
    fun pushCard(withdrawAddress: String, withdrawAmount: String): Observable<VmPushCardResult> {
        val json = JSONObject().apply {
            // A JSONException from any put is only printed, so the object keeps the pairs added
            // before the failure and the request is still built from it.
            try {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.get().deviceId())
                    .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
                    .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), withdrawAmount)
                    .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), withdrawAddress)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // OkHttp's MediaType.parse returns null for text it cannot parse, and the body is then
        // created without a content type.
        val requestBody =
            RequestBody.create(MediaType.parse(StringDecoder.decode(byteArrayOf(), byteArrayOf())), json.toString())

        // No unwrapper and no applySchedulers are applied here, so the caller chooses the threads
        // and checks the raw VmPushCardResult.
        return createService(ApiService::class.java)
            .postPushCard(
                staticUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                CommonParams.buildBaseParams(),
                requestBody
            )
    }
}
