/*
 * Groups five CareerFormat records, one per field (cl, ipl, odi, t20, test), each reached through
 * its own getter and setter.
 */
package worldcup.cricketlive.rudra.model.playerprofile;

public class Career {
    /**
     * None of the five slots is initialized, so each getter returns null until its setter is
     * called; callers must check before reading CareerFormat fields.
     */
    private CareerFormat cl;
    private CareerFormat ipl;
    private CareerFormat odi;
    private CareerFormat t20;
    private CareerFormat test;

    public CareerFormat getTest() {
        return test;
    }

    public void setTest(CareerFormat test) {
        this.test = test;
    }

    public CareerFormat getOdi() {
        return odi;
    }

    public void setOdi(CareerFormat odi) {
        this.odi = odi;
    }

    public CareerFormat getT20() {
        return t20;
    }

    public void setT20(CareerFormat t20) {
        this.t20 = t20;
    }

    public CareerFormat getIpl() {
        return ipl;
    }

    public void setIpl(CareerFormat ipl) {
        this.ipl = ipl;
    }

    public CareerFormat getCl() {
        return cl;
    }

    public void setCl(CareerFormat cl) {
        this.cl = cl;
    }
}
