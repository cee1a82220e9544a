/*
 * Stand-in for the app's backend (the JSON server behind BASE_URI), written for tests and the start command.
 * One service under /rest/: it answers a JSONObject, a JSONArray or a String (sent as JSON) or a byte[] (sent as PNG).
 */
package standin.server;

public interface Endpoint {
	Object answer(Call call) throws Exception;
}
