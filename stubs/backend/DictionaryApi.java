/*
 * The backend stand-in's dictionary endpoint (see BackendServer): the entries of one dictionary key
 * (background music, keywords, topics, labels, price ranges), paged, from the "dictionary" table.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class DictionaryApi {

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getDictionaryList", request -> {
            String key = request.str("t_dict_key");
            if (key.isEmpty()) {
                return fail(0, "缺少 t_dict_key");
            }
            return ok(BackendServer.page(store.findAll("dictionary", "t_dict_key", key), request, 10));
        });
    }
}
