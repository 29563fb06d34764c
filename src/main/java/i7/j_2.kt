package i7

/** Retrofit's @HeaderMap under the name the app's services use. */
typealias j_2 = retrofit2.http.HeaderMap
