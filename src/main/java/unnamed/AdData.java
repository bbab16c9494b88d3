/*
 * Carries an ad's fixed id and type, plus source, placementId and network, which are set after
 * construction and may stay null; toString prints all five.
 */
package unnamed;

// 回调里的广告信息
public class AdData {
    public final int id;
    public final String type;
    public AdSource source;
    public String placementId;
    public String network;

    public AdData(int id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdData{id=" + id + ", type=" + type + ", source=" + source + ", placementId=" + placementId + ", network=" + network + "}";
    }
}
