/*
 * An abstract node in a chain of field paths, where each node keeps its parent. ROOT is a scalar
 * node with a null parent and field and index 0. New nodes come from messageChild or scalarChild
 * on an existing node.
 */
package unnamed;

abstract class FieldPath
{
  static final FieldPath ROOT = new ScalarPath(null, 0, 0);
  private final FieldPath parent;
  
  FieldPath(FieldPath parent)
  {
    this.parent = parent;
  }
  
  final FieldPath messageChild(int field, int index)
  {
    return new MessagePath(this, field, index);
  }
  
  final FieldPath getParent()
  {
    return parent;
  }
  
  abstract void writeTo(FieldWriter writer, byte[] value);
  
  final FieldPath scalarChild(int field, int index)
  {
    return new ScalarPath(this, field, index);
  }
}
