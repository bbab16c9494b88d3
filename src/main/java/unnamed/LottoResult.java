package unnamed;

public class LottoResult {
}
