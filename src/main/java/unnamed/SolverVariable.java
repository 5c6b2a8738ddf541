/*
 * Holds one variable's state and a growable, duplicate-free list of the constraints that reference
 * it. resolve fixes its value and passes it to each listed constraint, while clearConstraints
 * hands each one a row instead; both then empty the list. reset returns the object to a blank
 * state with type 5.
 */
package unnamed;

import java.util.Arrays;

/** A variable of a linear system that tracks the constraints it appears in. */
public final class SolverVariable implements Comparable {

  public int type;
  public int id = -1;
  public int start = -1;
  public int strength = 0;
  public float computedValue;
  public boolean inGoal = false;
  public boolean inUse;
  public final float[] dependencyValues = new float[9];
  public final float[] nextDependencyValues = new float[9];
  public Constraint[] constraints = new Constraint[16];
  public int constraintCount = 0;
  public int dependencyCount = 0;

  public final void reset() {
    type = 5;
    id = -1;
    start = -1;
    strength = 0;
    computedValue = 0;
    inGoal = false;
    inUse = false;
    int i;
    for (i = 0; i < constraintCount; i++) {
      constraints[i] = null;
    }
    constraintCount = 0;
    dependencyCount = 0;
    Arrays.fill(nextDependencyValues, 0f);
  }

  @Override
  public int compareTo(Object o) {
    // Orders variables by ascending id.
    return this.id - ((SolverVariable) o).id;
  }

  @Override
  public String toString() {
    return String.valueOf(id);
  }

  public SolverVariable(int type) {
    this.type = type;
  }

  public final void resolve(final LinearSystem linearSystem, float value) {
    computedValue = value;
    inGoal = true;
    // The count is read once, so the loop runs over exactly as many entries as were listed on
    // entry.
    int count = constraintCount;
    start = -1;
    for (int i = 0; i < count; i++) {
      Constraint constraintRow = constraints[i];

      constraintRow.updateFromVariable(linearSystem,
              this,
              false);
    }
    constraintCount = 0;
  }

  public final void addConstraint(Constraint constraintRow) {
    for (int i = 0; i < constraintCount; i++) {
      if (constraints[i] == constraintRow) {
        return;
      }
    }
    // Capacity doubles when full, for example from 16 to 32 slots; a constraint already present,
    // compared by identity, is not added twice.
    if (constraintCount >= constraints.length) {
      constraints = Arrays.copyOf(constraints, constraints.length * 2);
    }
    constraints[constraintCount] = constraintRow;
    constraintCount++;
  }

  public final void removeConstraint(Constraint constraintRow) {
    int count = constraintCount;
    for (int i = 0; i < count; i++) {
      if (constraints[i] == constraintRow) {
        // Later entries shift left one place, so the remaining constraints keep their original
        // order.
        for (; i < count - 1; i++) {
          constraints[i] = constraints[i + 1];
        }
        constraintCount--;
        return;
      }
    }
  }

  public final void clearConstraints(final LinearSystem linearSystem, Constraint removeFrom) {
    // Unlike resolve, this loop reads constraintCount on every pass.
    for (int i = 0; i < constraintCount; i++) {
      Constraint constraintRow = constraints[i];

      constraintRow.updateFromRow(
              linearSystem,
              removeFrom,
              false);
    }
    constraintCount = 0;
  }
}
