// Part of the stand-in for the app's server: the account area (register, activate, log in by
// e-mail or Facebook, profile, passwords, devices, photo upload and the image resizer).
package nova.iguide.stub;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static nova.iguide.stub.StandInServer.obj;

final class AccountArea {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern IMG_PARAM = Pattern.compile("[?&]img=([^&]*)");

    private AccountArea() {
    }

    static void register(StandInServer s) {
        Users users = s.users();

        // Sign-up by e-mail (password set) or Facebook (facebookID set, passwords empty). The
        // passwords are taken as sent (form-encoded once). A new account is inactive until its
        // mailed activation link is opened.
        s.on("/ngmobile/Account/Register", r -> {
            String password = r.p("password");
            String confirm = r.p("confirmPassword");
            String email = r.p("email").trim();
            String facebookId = r.p("facebookID").trim();
            String photo = r.p("photoProfile").trim();
            List<Object> errors = new ArrayList<>();
            if (r.p("name").trim().isEmpty() || r.p("surname").trim().isEmpty()) {
                errors.add(error(r.t("Συμπληρώστε όνομα και επώνυμο.", "Fill in your name and surname.")));
            }
            if (!EMAIL.matcher(email).matches()) {
                errors.add(error(r.t("Μη έγκυρο e-mail.", "Invalid e-mail address.")));
            } else if (!email.equalsIgnoreCase(r.p("confirmEmail").trim())) {
                errors.add(error(r.t("Τα e-mail δεν ταιριάζουν.", "The e-mail addresses do not match.")));
            } else if (users.byEmail(email) != null) {
                errors.add(error(r.t("Υπάρχει ήδη λογαριασμός με αυτό το e-mail.", "An account with this e-mail already exists.")));
            }
            if (facebookId.isEmpty()) {
                if (password.length() < 6) {
                    errors.add(error(r.t("Ο κωδικός πρέπει να έχει τουλάχιστον 6 χαρακτήρες.", "The password needs at least 6 characters.")));
                } else if (!password.equals(confirm)) {
                    errors.add(error(r.t("Οι κωδικοί δεν ταιριάζουν.", "The passwords do not match.")));
                }
            } else if (users.byFacebookId(facebookId) != null) {
                errors.add(error(r.t("Ο λογαριασμός Facebook έχει ήδη συνδεθεί.", "This Facebook account is already registered.")));
            }
            long birth = r.longParam("birthDate", -1);
            if (birth == -1 || birth >= Tv.now()) {
                errors.add(error(r.t("Μη έγκυρη ημερομηνία γέννησης.", "Invalid birth date.")));
            }
            if (!photo.isEmpty() && !knownPhoto(users, photo)) {
                errors.add(error(r.t("Η φωτογραφία δεν βρέθηκε.", "The photo was not found.")));
            }
            if (!errors.isEmpty()) {
                return obj("response", obj("success", false, "errors", errors, "accessToken", ""));
            }
            Users.User u = users.create(email);
            u.password = facebookId.isEmpty() ? password : "";
            u.facebookId = facebookId;
            u.photo = photo;
            u.name = r.p("name").trim();
            u.surname = r.p("surname").trim();
            u.nomos = r.p("nomos").trim();
            u.preference = r.p("preferences");
            u.isMale = "1".equals(r.p("isMale"));
            u.birthDate = birth;
            u.receiveNews = "1".equals(r.p("newsletter"));
            u.novasubscriber = "1".equals(r.p("novasubscriber"));
            u.notificationLang = "2".equals(r.p("NotificationsLang")) ? 2 : 1;
            users.mailActivation(u);
            return obj("response", obj("success", true, "errors", new ArrayList<>(), "accessToken", ""));
        });

        // The activation: the app opens the mailed link and sends its code here.
        s.on("/ngmobile/Account/Activate", r -> {
            Users.User u = users.byActivationCode(r.p("code"));
            if (u == null) {
                throw new StandInServer.Fail(404, r.t("Ο σύνδεσμος ενεργοποίησης δεν ισχύει.", "The activation link is not valid."));
            }
            users.activate(u);
            return obj("success", true, "message", r.t("Ο λογαριασμός ενεργοποιήθηκε.", "Your account is active."));
        });

        // Email and Password are taken as sent (form-encoded once). A wrong pair gets the 401 reply
        // whose message the app shows.
        s.on("/ngmobile/Account/Login", r -> {
            Users.User u = users.byEmail(r.p("Email"));
            String password = r.p("Password");
            if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
                throw new StandInServer.Fail(401, r.t("Λάθος e-mail ή κωδικός.", "Wrong e-mail or password."));
            }
            requireActive(r, u);
            return obj("success", true, "accessToken", users.login(u));
        });

        // A Facebook token of a registered Facebook user logs in; any other token gets success
        // false with the fields the registration form is filled from.
        s.on("/ngmobile/Account/LoginFacebook", r -> {
            String token = r.p("facebookAccessToken");
            if (token.isEmpty()) {
                throw new StandInServer.Fail(422, r.t("Λείπει το token του Facebook.", "The Facebook token is missing."));
            }
            JsonObject fb = users.facebook.get(token);
            String facebookId = fb != null ? fb.get("facebookID").getAsString() : Users.facebookIdOf(token);
            Users.User u = users.byFacebookId(facebookId);
            if (u != null) {
                requireActive(r, u);
                return obj("success", true, "accessToken", users.login(u));
            }
            String email = fb != null ? fb.get("email").getAsString() : "";
            Map<String, Object> fields = obj("termsAccepted", false, "novasubscriber", false,
                    "userBirthDate", fb != null ? fb.get("birthDate").getAsLong() : 0L,
                    "confirmEmail", email, "email", email,
                    "avatar", fb != null ? fb.get("avatar").getAsString() : "",
                    "name", fb != null ? fb.get("name").getAsString() : "",
                    "surname", fb != null ? fb.get("surname").getAsString() : "",
                    "nomos", "", "preference", "", "facebookID", facebookId,
                    "receiveReminders", true, "receiveNews", false,
                    "isMale", fb != null && fb.get("isMale").getAsBoolean());
            return obj("success", false, "accessToken", "", "registrationFields", fields);
        });

        // Ends the token's session and forgets the device; succeeds even for a stale token, so the
        // app can always drop its local profile.
        s.on("/ngmobile/Account/Logout", r -> {
            Users.User u = r.userOrNull();
            if (u != null) {
                u.devices.remove(r.p("deviceId"));
                users.logout(r.p("accessToken"));
            }
            return obj("success", true);
        });

        s.on("/ngmobile/Account/GetProfileDetails", r -> {
            Users.User u = r.user();
            List<Object> langs = new ArrayList<>();
            for (int id = 1; id <= 2; id++) {
                langs.add(obj("languageId", id, "active", u.notificationLang == id));
            }
            return obj("success", true, "user", obj("user_id", u.id, "email", u.email,
                    "profilePic", u.photo.isEmpty() ? "" : s.url("/ngmobile/Resizer/?img=" + u.photo + "&w=200&h=200"),
                    "name", u.name, "surname", u.surname, "userBirthDate", u.birthDate, "isMale", u.isMale,
                    "facebookId", u.facebookId, "facebookUser", !u.facebookId.isEmpty(), "nomos", u.nomos,
                    "preference", u.preference, "novasubscriber", u.novasubscriber, "receiveNews", u.receiveNews,
                    "receiveReminders", u.receiveReminders, "isNewsletterSubscriber", u.receiveNews,
                    "notificationsLanguage", langs));
        });

        // photoProfile: a name from UploadTempPhoto, the profilePic URL sent back unchanged, or "".
        s.on("/ngmobile/Account/UpdateProfileDetails", r -> {
            Users.User u = r.user();
            String photo = r.p("photoProfile").trim();
            Matcher m = IMG_PARAM.matcher(photo);
            if (photo.startsWith("http")) {
                photo = m.find() ? StandInServer.decode(m.group(1)) : "";
            }
            long birth = r.longParam("birthDate", -1);
            if (r.p("name").trim().isEmpty() || r.p("surname").trim().isEmpty() || birth == -1 || birth >= Tv.now()
                    || !photo.isEmpty() && !photo.equals(u.photo) && !knownPhoto(users, photo)) {
                return obj("success", false);
            }
            u.name = r.p("name").trim();
            u.surname = r.p("surname").trim();
            u.isMale = "1".equals(r.p("isMale"));
            u.birthDate = birth;
            u.nomos = r.p("nomos").trim();
            u.preference = r.p("preferences");
            u.photo = photo;
            u.novasubscriber = "1".equals(r.p("novasubscriber"));
            u.receiveNews = "1".equals(r.p("receiveNews"));
            return obj("success", true);
        });

        s.on("/ngmobile/Account/ChangePassword", r -> {
            Users.User u = r.user();
            String password = r.p("NewPassword");
            if (password.length() < 6 || !password.equals(r.p("ConfirmNewPassword"))) {
                return obj("success", false, "message", r.t("Οι κωδικοί δεν ταιριάζουν ή είναι μικρότεροι από 6 χαρακτήρες.",
                        "The passwords differ or are shorter than 6 characters."));
            }
            u.password = password;
            return obj("success", true, "message", "");
        });

        // Sets a new password and mails it.
        s.on("/ngmobile/Account/ResetPassword", r -> {
            Users.User u = users.byEmail(r.p("email"));
            if (u == null || !u.active) {
                return obj("success", false, "message", r.t("Δεν βρέθηκε ενεργός λογαριασμός με αυτό το e-mail.",
                        "No active account has this e-mail address."));
            }
            u.password = users.newToken().substring(0, 10);
            users.mail(u.email, "Your new password", "Your new password: " + u.password, "");
            return obj("success", true, "message", r.t("Σας στείλαμε νέο κωδικό με e-mail.", "A new password was sent to your e-mail."));
        });

        s.on("/ngmobile/Account/AddUserNewDevice", r -> {
            Users.User u = r.user();
            if (r.p("deviceId").isEmpty()) {
                throw new StandInServer.Fail(422, r.t("Λείπει το deviceId.", "deviceId is missing."));
            }
            u.devices.add(r.p("deviceId"));
            return obj("success", true);
        });

        // Multipart: "photo" (the file) and "extension". Replies {"File": name} for Register,
        // UpdateProfileDetails and the Resizer.
        s.on("/ngmobile/Account/UploadTempPhoto", r -> {
            StandInServer.Part photo = r.files.get("photo");
            if (photo == null || photo.bytes.length == 0) {
                throw new StandInServer.Fail(422, r.t("Δεν στάλθηκε φωτογραφία.", "No photo was sent."));
            }
            String ext = r.p("extension").toLowerCase().replaceAll("[^a-z0-9]", "");
            String name = "tmp_" + users.newToken().substring(0, 12) + "." + (ext.isEmpty() ? "jpg" : ext);
            users.photos.put(name, photo.bytes);
            return obj("File", name);
        });

        // img = an uploaded photo (scaled to w x h) or any other name (a PNG drawn from the name).
        s.on("/ngmobile/Resizer", r -> {
            int w = (int) Math.max(1, Math.min(r.longParam("w", 100), 1000));
            int h = (int) Math.max(1, Math.min(r.longParam("h", 100), 1000));
            byte[] bytes = users.photos.get(r.p("img"));
            BufferedImage src = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (src == null) {
                return GuideArea.image(r.p("img"), w, h);
            }
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            return GuideArea.png(out);
        });

        // Not the app's: the mails the stand-in "sent" to an address (activation links, passwords).
        s.on("/standin/Mail", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> mail : users.mails) {
                if (String.valueOf(mail.get("to")).equalsIgnoreCase(r.p("to").trim())) {
                    list.add(mail);
                }
            }
            return obj("mails", list);
        });
    }

    private static Object error(String message) {
        return obj("message", message);
    }

    private static boolean knownPhoto(Users users, String name) {
        if (users.photos.containsKey(name)) {
            return true;
        }
        for (JsonObject fb : users.facebook.values()) {
            if (fb.get("avatar").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static void requireActive(StandInServer.Req r, Users.User u) {
        if (!u.active) {
            throw new StandInServer.Fail(422, r.t("Ο λογαριασμός δεν έχει ενεργοποιηθεί· ανοίξτε τον σύνδεσμο του e-mail.",
                    "The account is not activated yet: open the link in the e-mail."));
        }
    }
}
