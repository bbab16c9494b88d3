package unnamed;

// 广告位，即一个 id 的 AdContext
public class AdSlot extends AdContext {
    public AdSlot(int id) {
        super(id);
    }
}
