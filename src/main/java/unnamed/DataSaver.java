package unnamed;

public class DataSaver {
}
