/*
 * Declares two native methods on Core, implemented in the "Core" library that the companion object
 * loads.
 */
package ixlara.core

import android.content.Context

class Core {
  external fun decrypt(
    context: Context,
    data: String,
    csrf: String
  ): String

  external fun signature(
    context: Context,
    json: String
  ): String

  companion object {
    init {
      // The load runs once, when the companion object is initialised, so the library is in place
      // before either external method is called.
      System.loadLibrary("Core")
    }
  }
}
