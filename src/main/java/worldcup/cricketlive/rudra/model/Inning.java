/*
 * Maps up to four innings from the JSON keys "1" to "4" onto named fields through Gson's
 * @SerializedName, so each numeric key lands on first, second, third or fourth.
 */
package worldcup.cricketlive.rudra.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Inning implements Serializable {

    /**
     * A key missing from the input leaves its field null, so a match with fewer innings gives null
     * from the later getters.
     */
    @SerializedName("1")
    InningDetail first;

    @SerializedName("2")
    InningDetail second;

    @SerializedName("3")
    InningDetail third;

    @SerializedName("4")
    InningDetail fourth;


    public InningDetail getFirst() {
        return first;
    }

    public void setFirst(InningDetail first) {
        this.first = first;
    }

    public InningDetail getSecond() {
        return second;
    }

    public void setSecond(InningDetail second) {
        this.second = second;
    }

    public InningDetail getThird() {
        return third;
    }

    public void setThird(InningDetail third) {
        this.third = third;
    }

    public InningDetail getFourth() {
        return fourth;
    }

    public void setFourth(InningDetail fourth) {
        this.fourth = fourth;
    }

}
