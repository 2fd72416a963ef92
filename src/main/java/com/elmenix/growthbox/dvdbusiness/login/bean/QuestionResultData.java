/*
 * Payload of QuestionResultBean: one best and one lowest ability, suggestTxt and a list of
 * per-ability TypeResultList scores. It and each type it holds implement Serializable, so the
 * whole result can be serialized as long as the List put in typeResult is itself serializable.
 * Nothing here checks that best and lowest appear in typeResult.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionResultData implements Serializable {

    private BestAbility bestAbility;
    private LowestAbility lowestAbility;
    private String suggestTxt;
    private List<TypeResultList> typeResult;

    public BestAbility getBestAbility() {
        return bestAbility;
    }

    public LowestAbility getLowestAbility() {
        return lowestAbility;
    }

    public String getSuggestTxt() {
        return suggestTxt;
    }

    public List<TypeResultList> getTypeResult() {
        return typeResult;
    }

    public void setBestAbility(BestAbility bestAbility) {
        this.bestAbility = bestAbility;
    }

    public void setLowestAbility(LowestAbility lowestAbility) {
        this.lowestAbility = lowestAbility;
    }

    public void setSuggestTxt(String suggestTxt) {
        this.suggestTxt = suggestTxt;
    }

    public void setTypeResult(List<TypeResultList> typeResult) {
        this.typeResult = typeResult;
    }
}
