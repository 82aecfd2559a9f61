/*
 * Holds two title-and-value text pairs, one for partnership and one for overs left, as a plain
 * mutable bean with no logic.
 */
package worldcup.cricketlive.rudra.model;

public class MoreLayout {
    /**
     * Fields start null, and each title is stored apart from its value, so a pair is complete only
     * when both setters have been called.
     */
    private String partnerShipTitle;
    private String partnerShipData;
    private String oversLeftTitle;
    private String oversLeftData;

    public String getPartnerShipTitle() {
        return partnerShipTitle;
    }

    public void setPartnerShipTitle(String partnerShipTitle) {
        this.partnerShipTitle = partnerShipTitle;
    }

    public String getPartnerShipData() {
        return partnerShipData;
    }

    public void setPartnerShipData(String partnerShipData) {
        this.partnerShipData = partnerShipData;
    }

    public String getOversLeftTitle() {
        return oversLeftTitle;
    }

    public void setOversLeftTitle(String oversLeftTitle) {
        this.oversLeftTitle = oversLeftTitle;
    }

    public String getOversLeftData() {
        return oversLeftData;
    }

    public void setOversLeftData(String oversLeftData) {
        this.oversLeftData = oversLeftData;
    }

}
