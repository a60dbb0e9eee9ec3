/*
 * Part of the stand-in for the SDK maker's server: the in-memory records it keeps (accounts,
 * sessions, orders, messages). One process, no persistence.
 */
package sdkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Model {

    private Model() {
    }

    /** A player account: normal (type 1), guest (type 2) or third-party (3 Facebook, 4 Google, 12 Naver). */
    static final class Account {
        String uid;
        String uname;
        /** Plain password; null for accounts made by a third-party login. */
        String password;
        /** 32-hex stored credential handed out as "pwd"; the client logs in with it as type 2. */
        String loginToken;
        String type;
        String email = "";
        String mobile = "";
        /** channel id -> third-party id linked to this account. */
        final Map<String, String> links = new LinkedHashMap<String, String>();
        String pendingEmail;
        String pendingEmailCode;
        String unbindEmailCode;
        boolean doneSurvey;
        boolean bindGiftSent;
        final List<Message> messages = new ArrayList<Message>();
    }

    /** A session token (phpsessid); uid is null until a login, reset* hold a forgot-password flow. */
    static final class Session {
        String token;
        String uid;
        String resetUid;
        String resetCode;
        boolean resetVerified;
    }

    static final class Order {
        String orderId;
        String uid;
        String productId;
        String cpProductId;
        String cpOrderId;
        String serverId;
        String roleId;
        String currency;
        String ext3;
        long created;
        boolean delivered;
        String purchaseToken;
        String googleOrderId;
    }

    static final class Message {
        String id;
        String title;
        String content;
        boolean read;
        boolean pop;
        long pushTime;
        String jumpUrl = "";
    }
}
