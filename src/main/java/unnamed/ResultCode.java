package unnamed;

/** The lotto answers under their other name. */
public interface ResultCode {
    LottoResult Ok = LottoResult.Ok;
    LottoResult LottoUndone = LottoResult.LottoUndone;
    LottoResult LottoHasBeenSet = LottoResult.LottoHasBeenSet;
}
