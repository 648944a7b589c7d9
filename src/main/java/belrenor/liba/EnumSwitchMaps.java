/*
 * Builds two lookup tables, indexed by enum ordinal, that turn UaiStatus and NevFunction constants
 * into small fixed integers: 1 to 11 for UaiStatus and 1 to 14 for NevFunction, in the order the
 * stores appear below. Both arrays are filled once, in the static initializer, when the class is
 * first used, and nothing here writes them afterwards. Any constant that is not listed keeps the
 * default 0, so a lookup result of 0 means the constant has no mapping.
 */
package belrenor.liba;

final class EnumSwitchMaps {

  /**
   * Indexed by UaiStatus.ordinal(); for example UAISTATUS_XMLERROR maps to 1 and UAISTATUS_STOP
   * maps to 11.
   */
  static final int[] uaiStatusSwitchMap;
  /**
   * Indexed by NevFunction.ordinal(); for example NEV_FUNCTION_START maps to 1 and
   * NEV_FUNCTION_SET_ERROR_RECORD_TIME maps to 14.
   */
  static final int[] nevFunctionSwitchMap;

  static {
    // The array is sized from values().length, so every ordinal of the enum as loaded at run time
    // is a valid index.
    uaiStatusSwitchMap = new int[UaiStatus.values().length];
    try {
      // Each store sits in its own try block. If the named constant is absent from the enum at run
      // time, the NoSuchFieldError is swallowed, that entry stays 0, and the remaining entries are
      // still filled.
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_XMLERROR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_RESVTIMEOUT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_RESVERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_CONNTIMEOUT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_SENDTIMEOUT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_NTERROR.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_PACKETSENDED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_RESOLVING.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_CONNECTING.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_SENDING.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      uaiStatusSwitchMap[UaiStatus.UAISTATUS_STOP.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }

    // Follows the same scheme as the table above, numbered in the order of the stores that follow.
    nevFunctionSwitchMap = new int[NevFunction.values().length];
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_ROUTE_CHANGE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_BIND_SUCCESS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_RETURNDATA_FORBIND_BIND_FAILED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_WEBSTATUS_FORBIND.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_WKSLICENSE_CHANGE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_WKSLICENSE_CHECKFAILED.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_INIT_ERROR.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EMPTY.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_EXPIRED.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_UDL_FEEDBACK_LICENSE_FULLINFO.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_SET_ERROR_COUNT.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      nevFunctionSwitchMap[NevFunction.NEV_FUNCTION_SET_ERROR_RECORD_TIME.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
  }
}
