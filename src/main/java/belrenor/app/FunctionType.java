package belrenor.app;

/**
 * The classroom functions. The ordinal is what the native layer reports when a function begins
 * and ends, so the order is fixed; FUNCTION_NONE comes after every function (FunctionMenu sizes
 * its table by it).
 */
public enum FunctionType {
    /**
     * Ordinal 0. Reordering shifts the native function codes and CloudSettings' icon table, which
     * both use the ordinal.
     */
    FUNCTION_BROADCAST,
    FUNCTION_MONITOR,
    FUNCTION_DEMO,
    FUNCTION_FILE_CAST,
    FUNCTION_QUIZ,
    FUNCTION_QUIZINSTANT,
    FUNCTION_FILE_COLLECT,
    FUNCTION_ANSWER_SHEET,
    FUNCTION_REGISTER_STUDENT,
    FUNCTION_REMOTE_COMMAND,
    FUNCTION_REMOTE_SETTING,
    FUNCTION_RESPONSE,
    FUNCTION_WHITEBOARD,
    FUNCTION_POLICY,
    FUNCTION_NONE
}
