/*
 * Payload of EvaluationBean: the list of EvaluationContent question entries plus questionCount as
 * a string. Nothing ties questionCount to the list size; both are kept exactly as set.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.util.List;

public class EvaluationData {

    private  List<EvaluationContent> dataList;
    private  String questionCount;

    public List<EvaluationContent> getDataList() {
        return dataList;
    }

    public void setDataList(List<EvaluationContent> dataList) {
        this.dataList = dataList;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

}
