/*
 * Jobs 27 and 28: from the user centre the player binds an e-mail with the code the server mails
 * (printed as EMAIL CODE), after which the user centre shows the e-mail as bound; then unbinds it
 * with a second code, which leads back to the bind-e-mail screen. A wrong code gets the server's
 * message.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import unityconsole.GameConsole;

public class EmailBindTest extends AccountGameTest {

    @Test
    public void bindThenUnbindEmail() throws Exception {
        String email = uname + "@mail.test";
        run("ExecuteVoid HyShowUserCenter", "click hy_confirm_email_layout");
        String out = run("type hy_input_email_et " + email, "click hy_get_verification_tv");
        String code = mailedCode(out, email);
        out = run("type hy_input_verification_et 000000x", "click hy_account_register_is_agree", "click hy_confirm_btn");
        assertPrinted(out, "toast Wrong code");
        out = run("type hy_input_verification_et " + code, "click hy_confirm_btn");
        assertPrinted(out, "EMAIL BOUND " + uid + " " + email);
        assertNull(GameConsole.find("hy_confirm_btn"));
        assertNull(GameConsole.find("hy_account_name_tv"));

        out = run("ExecuteVoid HyShowUserCenter", "screen");
        assertPrinted(out, "usercenter_bdxx_tv TextView text=\"Change e-mail\"");

        out = run("click hy_confirm_email_layout");
        code = mailedCode(out, email);
        out = run("type hy_forgetpw_code_edit " + code, "click hy_forgetpwd_submit_btn");
        assertPrinted(out, "EMAIL UNBOUND " + uid + " " + email);
        assertNotNull(GameConsole.find("hy_input_email_et"));
        assertNull(GameConsole.find("hy_account_name_tv"));
    }

    private static String mailedCode(String out, String email) {
        Matcher m = Pattern.compile("EMAIL CODE " + Pattern.quote(email) + " (\\S+)").matcher(out);
        assertPrinted(out, "EMAIL CODE " + email);
        m.find();
        return m.group(1);
    }
}
