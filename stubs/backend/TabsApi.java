/*
 * The backend stand-in's "me" tab endpoints (see BackendServer): the banners ("banners"), the
 * do-not-disturb switches kept on the user row (t_video_switch, t_text_switch), how many users saw
 * me ("browses": t_user_id viewed t_cover_user_id), and studio invites ("guildInvites": t_guild_id
 * invites t_user_id; t_state 0 pending, 1 accepted, 2 rejected), whose acceptance adds the user to
 * "guildMembers".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class TabsApi {
    private static final String[] SWITCHES = {"t_video_switch", "t_text_switch"};

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getBannerList", request -> ok(store.table("banners")));

        server.route("app/updateSwitch", request -> {
            JSONObject user = store.user(request.userId());
            for (String key : SWITCHES) {
                if (request.param.containsKey(key)) {
                    user.put(key, "1".equals(request.str(key)) ? 1 : 0);
                    return ok("设置成功", null);
                }
            }
            return fail(0, "缺少开关");
        });

        server.route("app/getBrowseCount", request -> {
            Set<Integer> viewers = new HashSet<>();
            for (JSONObject browse : store.findAll("browses", "t_cover_user_id", request.userId())) {
                viewers.add(browse.getIntValue("t_user_id"));
            }
            JSONObject count = new JSONObject();
            count.put("browerCount", viewers.size());
            return ok(count);
        });

        server.route("app/getCompanyInvite", request -> {
            JSONObject invite = pendingInvite(store, request.userId(), 0);
            JSONObject guild = invite == null ? null : store.find("guilds", "t_id", invite.getIntValue("t_guild_id"));
            if (guild == null) {
                return ok(null);
            }
            JSONObject bean = new JSONObject();
            bean.put("t_id", guild.getIntValue("t_id"));
            bean.put("t_admin_name", guild.getString("t_admin_name"));
            bean.put("t_guild_name", guild.getString("t_guild_name"));
            return ok(bean);
        });

        server.route("app/joinCompany", request -> {
            JSONObject invite = pendingInvite(store, request.userId(), request.num("guildId", 0));
            if (invite == null) {
                return fail(0, "邀请不存在");
            }
            boolean accept = request.num("isApply", 0) == 1;
            invite.put("t_state", accept ? 1 : 2);
            if (accept) {
                JSONObject member = new JSONObject();
                member.put("t_guild_id", invite.getIntValue("t_guild_id"));
                member.put("t_user_id", request.userId());
                member.put("t_create_time", System.currentTimeMillis() / 1000);
                store.insert("guildMembers", member);
            }
            return ok(null);
        });
    }

    /** The user's first pending invite (from this guild, or any guild for 0), or null. */
    private static JSONObject pendingInvite(Store store, int userId, int guildId) {
        for (JSONObject invite : store.findAll("guildInvites", "t_user_id", userId)) {
            if (invite.getIntValue("t_state") == 0 && (guildId == 0 || invite.getIntValue("t_guild_id") == guildId)) {
                return invite;
            }
        }
        return null;
    }
}
