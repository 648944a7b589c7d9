/*
 * Response phases; native state numbers index this list by position.
 */
package belrenor.ux.response;

enum ResponseState
{
    RESP_IDLE,
    RESP_PREPARING,
    RESP_THINKING,
    RESP_SELECTING,
    RESP_ANSWERING,
    RESP_FINISHED,
}
