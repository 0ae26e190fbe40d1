/*
 * Holds app-wide constants: three distinct request codes from 1001 to 1003, four consecutive sound
 * ids from 0 to 3, and a default duration value of 3000.
 */
package com.milerio.decision.base;

public class Constants {

    public static final String PACKAGE_NAME = "com.milerio.decision";

    public static final int REQUEST_CODE_ADD_DECISION = 1001;

    public static final int REQUEST_CODE_HOT_EDIT_DECISION = 1002;

    public static final int REQUEST_CODE_PERSONAL_EDIT_DECISION = 1003;

    public static final int SOUND_CHOUJIANG = 0;

    public static final int SOUND_TOUZI = 1;

    public static final int SOUND_YINGBI = 2;

    public static final int SOUND_CHOUJIANG_END = 3;

    //默认转盘转动时间
    public static final long DEFAULT_ZHUANPAN_DURATION = 3000;

}
