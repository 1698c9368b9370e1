/* Stand-in for the game's native library libmegjb.so (the engine is not rebuilt here): empty, so
   that System.loadLibrary("megjb") finds a library to load. */
