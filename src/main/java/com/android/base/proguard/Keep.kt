package com.android.base.proguard

/** Marks a model whose members keep their names (they are read and written as JSON). */
interface Keep
