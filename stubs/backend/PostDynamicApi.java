/*
 * The backend stand-in's post-a-dynamic endpoint (see BackendServer): stores the post in the
 * "dynamics" table with its files (as the app's PostFileBean sends them) under dynamicFiles,
 * each file numbered dynamic id * 100 + position.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class PostDynamicApi {

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/postDynamic", request -> {
            if (store.user(request.userId()) == null) {
                return fail(0, "用户不存在");
            }
            JSONArray files = request.param.getJSONArray("files");
            if (request.str("content").trim().isEmpty() && (files == null || files.isEmpty())) {
                return fail(0, "内容不能为空");
            }
            JSONArray dynamicFiles = new JSONArray();
            for (int i = 0; files != null && i < files.size(); i++) {
                JSONObject sent = files.getJSONObject(i);
                JSONObject file = new JSONObject();
                file.put("t_file_type", sent.getIntValue("fileType"));
                file.put("t_file_url", sent.getString("fileUrl"));
                file.put("t_cover_img_url", sent.getString("t_cover_img_url"));
                file.put("t_gold", sent.getIntValue("gold"));
                file.put("t_is_private", sent.getIntValue("t_is_private"));
                file.put("t_video_time", sent.getString("t_video_time"));
                dynamicFiles.add(file);
            }
            JSONObject dynamic = new JSONObject();
            dynamic.put("t_user_id", request.userId());
            dynamic.put("t_content", request.str("content"));
            dynamic.put("t_file_type", request.num("t_file_type", 0));
            dynamic.put("t_is_private", request.num("t_is_private", 0));
            dynamic.put("isVisible", request.num("isVisible", 0));
            dynamic.put("t_address", request.str("address"));
            dynamic.put("t_dict_key", request.str("t_dict_key"));
            dynamic.put("t_dict_value", request.str("t_dict_value"));
            dynamic.put("t_create_time", System.currentTimeMillis() / 1000);
            dynamic.put("dynamicFiles", dynamicFiles);
            store.insert("dynamics", dynamic);
            for (int i = 0; i < dynamicFiles.size(); i++) {
                // File ids are unique across dynamics: dynamic id * 100 + position
                dynamicFiles.getJSONObject(i).put("t_id", dynamic.getIntValue("t_id") * 100 + i + 1);
            }
            return ok("发布成功", null);
        });
    }
}
