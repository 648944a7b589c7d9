/*
 * Question kinds; pageIndex is compared with their ordinals, so their order matters.
 */
package belrenor.ux.response;

enum ResponseQuestionType
{
    RDQT_FIRST_TO_ANSWER,
    RDQT_ENTER_AN_ANSWER,
    RDQT_FIRST_TO_DEMO,
}
