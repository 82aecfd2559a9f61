/*
 * Carries one player-list response: a status flag, a message and two ListPlayer lists, popular and
 * responseResults.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

import java.util.ArrayList;
import java.util.List;

public class ListResult {
    /**
     * Both lists start as empty ArrayLists, so getters return a non-null list unless a setter was
     * given null; the getters hand out the live list, so adding to it changes this object.
     */
    private List<ListPlayer> popular = new ArrayList<>();
    /**
     * Defaults to false until setStatus is called.
     */
    private boolean status;
    private String responseMsg;
    private List<ListPlayer> responseResults = new ArrayList<>();

    public List<ListPlayer> getPopular() {
        return popular;
    }

    public void setPopular(List<ListPlayer> popular) {
        this.popular = popular;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public List<ListPlayer> getResponseResults() {
        return responseResults;
    }

    public void setResponseResults(List<ListPlayer> responseResults) {
        this.responseResults = responseResults;
    }
}
