/*
 * One saved quiz result, with every value as a string. QuizReportAdapter shows correct over total
 * and forwards every field, with id sent as report_id, when a row is tapped.
 */
package app.models;

public class QuizReport {
    public String id, quizName, duration, total, correct, wrong, skipped, date;

    public QuizReport(String id, String quizName, String duration, String total, String correct, String wrong, String skipped, String date) {
        this.id = id;
        this.quizName = quizName;
        this.duration = duration;
        this.total = total;
        this.correct = correct;
        this.wrong = wrong;
        this.skipped = skipped;
        this.date = date;
    }
}
