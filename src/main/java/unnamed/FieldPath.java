package unnamed;

abstract class FieldPath
{
  static final FieldPath ROOT = new ScalarPath(null, 0, 0);
  private final FieldPath parent;
  
  FieldPath(FieldPath paramFieldPath)
  {
    parent = paramFieldPath;
  }
  
  final FieldPath messageChild(int paramInt1, int paramInt2)
  {
    return new MessagePath(this, paramInt1, paramInt2);
  }
  
  final FieldPath getParent()
  {
    return parent;
  }
  
  abstract void writeTo(FieldWriter paramFieldWriter, byte[] paramArrayOfByte);
  
  final FieldPath scalarChild(int paramInt1, int paramInt2)
  {
    return new ScalarPath(this, paramInt1, paramInt2);
  }
}
