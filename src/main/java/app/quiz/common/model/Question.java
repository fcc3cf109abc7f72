/*
 * Holds one quiz question, its four options, the right option and the user's progress on it.
 * status, checkedButtonId and userAnswer change as the user answers. QuizSolutionCallback rebuilds
 * them from a saved report and derives status from userAnswer.
 */
package app.quiz.common.model;

import java.io.Serializable;

/**
 * Serializable because the question list travels in Intent extras.
 */
public class Question implements Serializable {
    /**
     * Every field is a String or an int, so default Java serialization handles the class without
     * extra code.
     */
    public String questionId, question, questionImage, option1, option2, option3, option4;
    /**
     * The right option number, "1" to "4".
     */
    public String correctAnswer;
    public String instruction, explanation;
    /**
     * 0 no answer, 1 correct, 2 wrong.
     */
    public int status;
    /**
     * The checked radio button's id, -1 for none.
     */
    public int checkedButtonId;
    /**
     * The chosen option number, 0 for none.
     */
    public int userAnswer;

    /**
     * Arguments follow the field order; swapping the three trailing ints, or any two strings,
     * still compiles and goes unnoticed.
     */
    public Question(String questionId, String question, String questionImage, String option1, String option2,
                    String option3, String option4, String correctAnswer, String instruction, String explanation,
                    int status, int checkedButtonId, int userAnswer) {
        this.questionId = questionId;
        this.question = question;
        this.questionImage = questionImage;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.correctAnswer = correctAnswer;
        this.instruction = instruction;
        this.explanation = explanation;
        this.status = status;
        this.checkedButtonId = checkedButtonId;
        this.userAnswer = userAnswer;
    }
}
