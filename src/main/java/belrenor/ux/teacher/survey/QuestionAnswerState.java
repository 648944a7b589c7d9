/*
 * Pairs a question type, single choice by default, with a growing list of integer choices.
 */
package belrenor.ux.teacher.survey;

import java.util.ArrayList;

import belrenor.qizfile.QuestionType;

public final class QuestionAnswerState
{
	QuestionType type = QuestionType.QUESTION_SINGLECHOICE;
	ArrayList<Integer> choices = new ArrayList<Integer>();
}
