package i7

/** Retrofit's @GET under the name the app's services use. */
typealias f_2 = retrofit2.http.GET
