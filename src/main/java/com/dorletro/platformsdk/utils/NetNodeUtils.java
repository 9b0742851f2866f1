/*
 * Keeps two flags on a list of NetNodeModel nodes: needSwitch marks a pending switch and selected
 * marks the current node. setNeedSwitchNode raises the pending flag on matching ids, and
 * getNeedSwitchNode and getNeedSwitchNodeId return the first flagged node or its id.
 * clearNeedSwitchNode then selects the node with the chosen id and clears every pending flag. The
 * models are changed in place and the same list is returned, and getNetNodeModel builds a node
 * from a CCCityInteractBean.
 */
package com.dorletro.platformsdk.utils;

import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.dorletro.platformsdk.model.NetNodeModel;

import java.util.List;

public class NetNodeUtils {

    /**
     * 查找是否有需要切换的节点
     * @param netNodeModelList
     */
    public static Object getNeedSwitchNodeId(List<NetNodeModel> netNodeModelList){
        if(netNodeModelList == null){
            return null;
        }
        // Returns the id of the first flagged node in list order; null entries are skipped, and a
        // null list or no flagged node gives null.
        for (NetNodeModel netNodeModel : netNodeModelList) {
            if(netNodeModel != null && netNodeModel.needSwitch){
                return netNodeModel.id;
            }
        }
        return null;
    }

    /**
     * 查找是否有需要切换的节点
     * @param netNodeModelList
     */
    public static NetNodeModel getNeedSwitchNode(List<NetNodeModel> netNodeModelList){
        if(netNodeModelList == null){
            return null;
        }
        for (NetNodeModel netNodeModel : netNodeModelList) {
            if(netNodeModel != null && netNodeModel.needSwitch){
                return netNodeModel;
            }
        }
        return null;
    }

    /**
     * Clear需要切换的节点
     * @param netNodeModelList
     * @param id
     * @return
     */
    public static List<NetNodeModel> clearNeedSwitchNode(List<NetNodeModel> netNodeModelList, String id){
        if(netNodeModelList == null){
            return null;
        }
        NetNodeModel netNodeModel;
        for (int i = 0; i < netNodeModelList.size(); i++) {
            netNodeModel = netNodeModelList.get(i);
            if(netNodeModel != null){
                // Selection follows the id exactly: for ids [a, b, c] and id b, only b ends up
                // selected, and a and c are deselected even if one was selected before.
                netNodeModel.selected = netNodeModel.id.equals(id);
                if(netNodeModel.needSwitch){
                    netNodeModel.needSwitch = false;
                }
                // The element is the same object just modified, so this write-back leaves the list
                // holding the same references.
                netNodeModelList.set(i, netNodeModel);
            }
        }
        return netNodeModelList;
    }


    /**
     * Set需要切换的节点
     * @param netNodeModelList
     * @param newNetNodeModel
     * @return
     */
    public static List<NetNodeModel> setNeedSwitchNode(List<NetNodeModel> netNodeModelList, NetNodeModel newNetNodeModel){
        if(netNodeModelList == null || newNetNodeModel == null){
            return netNodeModelList;
        }
        NetNodeModel netNodeModel;
        for (int i = 0; i < netNodeModelList.size(); i++) {
            netNodeModel = netNodeModelList.get(i);
            // Every node with a matching id is flagged, not just the first, and other nodes keep
            // their flags, so an earlier pending switch is not cleared here.
            if(netNodeModel != null && netNodeModel.id.equals(newNetNodeModel.id)){
                netNodeModel.needSwitch = true;
                netNodeModelList.set(i, netNodeModel);
            }
        }
        return netNodeModelList;
    }

    /**
     * 初始化NetNodeModel
     * @param selectedNodeId
     * @param node
     * @return
     */
    public static NetNodeModel getNetNodeModel(String selectedNodeId, CCCityInteractBean node){
        NetNodeModel netNodeModel = null;
        if(node != null){
            netNodeModel = new NetNodeModel();
            netNodeModel.id = node.getdataareacode();
            netNodeModel.name = node.getdataloc();
            // selected is true only when the bean's area code equals selectedNodeId, so a null
            // selectedNodeId gives false.
            netNodeModel.selected = node.getdataareacode().equals(selectedNodeId);
        }
        return netNodeModel;
    }
}
