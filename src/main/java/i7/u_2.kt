package i7

/** Retrofit's @QueryMap under the name the app's services use. */
typealias u_2 = retrofit2.http.QueryMap
