package unnamed;

public class ResultCode {
}
