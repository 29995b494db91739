/*
 * Gives tests direct access to the back end the app uses under test. Admin calls are plain POSTs
 * to a local HTTPS port read from the aws.port property. The DynamoDB and S3 clients use fixed
 * test credentials in EU_CENTRAL_1, and the record builders fill every field from the ids, so
 * tests can predict the values. signIn writes the preference keys the app reads. runTransfers and
 * lastCode pick up what the app left behind: queued service starts and the server's log.
 */
package com.ixretix.glossom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.user.signin.SignInManager;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.models.nosql.PublicVideosDO;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.s3.AmazonS3Client;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' side of the back-end stand-ins (stubs/backend): emptied, read and written directly. */
public final class Backend {
    private Backend() {}

    /** Empties the tables, users and objects, and forgets who was signed in. */
    public static void reset() throws Exception {
        // Clears the server first and then the sign-in state held in the app process, so no
        // earlier user carries into the next test.
        admin("/__reset");
        SignInManager.dispose();
    }

    /** Takes the S3 stand-in down, or back up. */
    public static void s3Down(boolean down) throws Exception {
        // Sends on or off in the query, and like every admin call it must be answered with 200.
        admin("/__s3down?=" + (down ? "on" : "off"));
    }

    private static void admin(String path) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection)
                new URL("https://127.0.0.1:" + System.getProperty("aws.port", "47444") + path).openConnection();
        connection.setRequestMethod("POST");
        // Any status other than 200 throws with the path in the message, so the test fails at this
        // call and not later.
        if (connection.getResponseCode() != 200) throw new IllegalStateException(path + " failed");
    }

    public static AmazonDynamoDBClient dynamo() {
        // Makes a new client on every call, with fixed test credentials.
        AmazonDynamoDBClient client = new AmazonDynamoDBClient(new BasicAWSCredentials("test", "test"));
        client.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        return client;
    }

    public static DynamoDBMapper mapper() {
        return new DynamoDBMapper(dynamo());
    }

    public static AmazonS3Client s3() {
        // EU_CENTRAL_1, the same region the app's cover upload sets on its S3 client.
        AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("test", "test"));
        client.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        return client;
    }

    public static <T> List<T> scan(Class<T> type) {
        // Reads every record of the type. The scan expression is empty, so no filter applies.
        return mapper().scan(type, new com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression());
    }

    /** Saves a video record owned by userId. */
    public static PublicVideosDO video(String id, String userId, int rowType, boolean published, boolean transcoded) {
        PublicVideosDO video = new PublicVideosDO();
        video.setId(id);
        video.setUserId(userId);
        // Derived fields follow the ids. For example, id v1 gets the title "title v1" and the
        // products ["product-v1"].
        video.setUserName("@" + userId);
        video.setTitle("title " + id);
        video.setThumbnail("https://127.0.0.1:1/" + id + ".jpg");
        video.setUrl("https://127.0.0.1:1/" + id + ".mp4");
        video.setStreamUrl(video.getUrl());
        // rowType is stored as a double.
        video.setRowType((double) rowType);
        video.setIsPublished(published);
        video.setIsTranscoded(transcoded);
        video.setProducts(java.util.Arrays.asList("product-" + id));
        mapper().save(video);
        return video;
    }

    /** Saves a user record. */
    public static UsersDO user(String userId, String username) {
        UsersDO user = new UsersDO();
        user.setUserId(userId);
        user.setUsername(username);
        user.setUserDisplayName("name of " + username);
        user.setUserDescription("about " + username);
        user.setThumbnailUrl("https://127.0.0.1:1/" + userId + ".jpg");
        // The tiny thumbnail repeats the full thumbnail URL.
        user.setThumbnailUrlTiny(user.getThumbnailUrl());
        mapper().save(user);
        return user;
    }

    /** Signs the app in as this user, the way the app keeps it. */
    public static void signIn(String userId, String username) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the app reads the user at once. These are the keys
        // VideoPublishFragment reads.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SAVE_USER_ID", userId).putString("SAVE_USERNAME", username).commit();
    }

    /** Runs the S3 transfers the app started: under Robolectric startService is only recorded. */
    public static void runTransfers() {
        // Drains the recorded service starts. Each call to getNextStartedService consumes one
        // start, so starts of other services are dropped as well.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(TransferService.class.getName())) {
                // Creates the transfer service and delivers the intent once, with flags 0 and
                // start id 1.
                Robolectric.buildService(TransferService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** The last code the user pool stand-in sent to this user or email. */
    public static String lastCode(String user) throws Exception {
        String code = null;
        // Keeps the last word of the latest line that starts with "code " and contains the user as
        // a space-delimited word. Example: the line "code x alice 123456" gives 123456 for alice.
        // With no match the result is null.
        for (String line : Files.readAllLines(new File("target/standin/backend.log").toPath())) {
            if (line.startsWith("code ") && line.contains(" " + user + " ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }
}
