/*
 * Holds one question entry of EvaluationData: questionNo, questionTxt, questionMore, progressBar,
 * the previous and next question numbers and its ChoiceOption list. Every scalar value is a string
 * kept as set, so any numeric use needs parsing by the caller.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.util.List;

public class EvaluationContent {

    private String questionMore;
    private String progressBar;
    private String questionNo;
    /**
     * The neighbour numbers are stored, not derived from questionNo, so nothing here keeps them
     * consistent with it.
     */
    private String prevQuestionNo;
    private String questionTxt;
    private String nextQuestionNo;
    /**
     * Stored and returned as the same list reference with no copy; null until set.
     */
    private List<ChoiceOption> choiceOption;

    public List<ChoiceOption> getChoiceOption() {
        return choiceOption;
    }

    public String getNextQuestionNo() {
        return nextQuestionNo;
    }

    public String getPrevQuestionNo() {
        return prevQuestionNo;
    }

    public String getProgressBar() {
        return progressBar;
    }

    public String getQuestionMore() {
        return questionMore;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public String getQuestionTxt() {
        return questionTxt;
    }

    public void setChoiceOption(List<ChoiceOption> choiceOption) {
        this.choiceOption = choiceOption;
    }

    public void setNextQuestionNo(String nextQuestionNo) {
        this.nextQuestionNo = nextQuestionNo;
    }

    public void setPrevQuestionNo(String prevQuestionNo) {
        this.prevQuestionNo = prevQuestionNo;
    }

    public void setProgressBar(String progressBar) {
        this.progressBar = progressBar;
    }

    public void setQuestionMore(String questionMore) {
        this.questionMore = questionMore;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionTxt(String questionTxt) {
        this.questionTxt = questionTxt;
    }
}
