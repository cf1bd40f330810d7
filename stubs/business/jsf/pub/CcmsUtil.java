// Stand-in for the host web application's CcmsUtil, the base of BossUtil; the project calls none of its members.
package business.jsf.pub;

public class CcmsUtil {
}
