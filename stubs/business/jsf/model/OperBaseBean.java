// Stand-in for the host web application's OperBaseBean: the host keeps each logged-in operator's
// environment by verify code; this stand-in keeps none, so callers take their no-operator path.
package business.jsf.model;

public class OperBaseBean {
    private String operId = "";
    private String homeCityId = "";

    public static OperBaseBean getOperEnvByVerifyCode(String sVerifyCode) {
        return null;
    }

    public String getOperId() {
        return operId;
    }

    public String getHomeCityId() {
        return homeCityId;
    }
}
