/*
 * Holds seven fixed int constants and has no logic; nothing in the code shows where they are read.
 */
package com.google.crypto.tink.mac.internal.gPN.xggegethdgzeofcfkgghggk;

public final class Constants {
  public static final int CONSTANT_1 = -1506905845;
  public static final int CONSTANT_2 = -472076648;
  public static final int CONSTANT_3 = 1117022057;
  public static final int CONSTANT_4 = -1972096222;
  public static final int CONSTANT_5 = 2000346019;
  public static final int CONSTANT_6 = -1893526967;
  public static final int CONSTANT_7 = 394145689;
}
