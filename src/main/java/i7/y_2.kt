package i7

/** Retrofit's @Url under the name the app's services use. */
typealias y_2 = retrofit2.http.Url
