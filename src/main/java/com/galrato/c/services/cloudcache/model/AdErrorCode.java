/*
 * Fixed set of error codes, each pairing an int code with a text label; the private constructor
 * means these static instances are the only ones, so they can be compared by reference.
 */
package com.galrato.c.services.cloudcache.model;

public final class AdErrorCode {

  public static final AdErrorCode NONE = new AdErrorCode(0, "none");
  // 以下三种拦截不上报
  public static final AdErrorCode SUPPRESSED = new AdErrorCode(12, "suppressed");
  public static final AdErrorCode SKIPPED = new AdErrorCode(13, "skipped");
  public static final AdErrorCode IGNORED = new AdErrorCode(14, "ignored");

  @Deprecated
  public static final AdErrorCode SR_1 = new AdErrorCode(1, "sr-1");
  @Deprecated
  public static final AdErrorCode SR_2 = new AdErrorCode(2, "sr-2");

  public static final AdErrorCode SR_3 = new AdErrorCode(3, "sr-3");
  public static final AdErrorCode SR_4 = new AdErrorCode(4, "sr-4");
  public static final AdErrorCode SR_5 = new AdErrorCode(5, "sr-5");

  /**
   * From here each numeric code is one above the number in its name (7 to 11), so code and label
   * must be read together.
   */
  public static final AdErrorCode SR_6 = new AdErrorCode(7, "sr-6");
  public static final AdErrorCode SR_7 = new AdErrorCode(8, "sr-7");
  public static final AdErrorCode SR_8 = new AdErrorCode(9, "sr-8");
  public static final AdErrorCode SR_9 = new AdErrorCode(10, "sr-9");

  public static final AdErrorCode SR_10 = new AdErrorCode(11, "sr-10");
  /**
   * Has the only negative code, -1.
   */
  public static final AdErrorCode SR_11 = new AdErrorCode(-1, "sr-11");


  public final int code;
  public final String label;

  private AdErrorCode(int code, String label) {
    this.code = code;
    this.label = label;
  }
}
