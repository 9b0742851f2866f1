// Stand-in for the BokeCC API paths (com.bokecc.sskt.base.common.network.ApiPaths): the room config
// path the first commit's RoomConfigRequest asks for.
package com.bokecc.sskt.base.common.network;

public class ApiPaths {
    public static final String roomConfig = "/api/room/config";
}
