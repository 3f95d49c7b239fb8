/*
 * A dense matrix of doubles kept as m rows of n values in A. Every arithmetic method allocates a
 * new result and leaves both operands unchanged; set is the only method shown that writes into an
 * existing matrix. plus and minus need equal shapes, and times needs this matrix's column count to
 * equal B's row count. inverse works on a copy, so the receiver survives it.
 */
package com.welmeren.face.jama;

/**
 * A dense matrix of doubles, with the operations the Kalman filter needs.
 */
public class Matrix {

    private final double[][] A;
    private final int m;
    private final int n;

    /**
     * An m-by-n matrix of zeros.
     */
    public Matrix(int m, int n) {
        this.m = m;
        this.n = n;
        A = new double[m][n];
    }

    /**
     * A matrix over a copy of the given rows, which must all have the same length.
     */
    public Matrix(double[][] rows) {
        m = rows.length;
        // The column count comes from the first row, so an empty array gives a 0-by-0 matrix.
        n = m == 0 ? 0 : rows[0].length;
        A = new double[m][n];
        for (int i = 0; i < m; i++) {
            if (rows[i].length != n) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
            System.arraycopy(rows[i], 0, A[i], 0, n);
        }
    }

    /**
     * An m-by-n matrix with value on the diagonal.
     */
    public static Matrix identity(int m, int n, double value) {
        Matrix result = new Matrix(m, n);
        // Only min(m, n) diagonal cells are set: identity(2, 3, 1) fills (0,0) and (1,1) and
        // leaves the third column zero.
        for (int i = 0; i < Math.min(m, n); i++) {
            result.A[i][i] = value;
        }
        return result;
    }

    public double get(int i, int j) {
        return A[i][j];
    }

    public void set(int i, int j, double value) {
        A[i][j] = value;
    }

    public Matrix copy() {
        // This goes through the copying constructor, so the copy shares no row arrays with this
        // matrix.
        return new Matrix(A);
    }

    public Matrix transpose() {
        Matrix result = new Matrix(n, m);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                result.A[j][i] = A[i][j];
            }
        }
        return result;
    }

    public Matrix plus(Matrix B) {
        checkSameSize(B);
        Matrix result = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                result.A[i][j] = A[i][j] + B.A[i][j];
            }
        }
        return result;
    }

    public Matrix minus(Matrix B) {
        checkSameSize(B);
        Matrix result = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                result.A[i][j] = A[i][j] - B.A[i][j];
            }
        }
        return result;
    }

    public Matrix times(Matrix B) {
        // For example, 2-by-3 times 3-by-1 gives a 2-by-1 result.
        if (B.m != n) {
            throw new IllegalArgumentException("Matrix inner dimensions must agree.");
        }
        Matrix result = new Matrix(m, B.n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < B.n; j++) {
                double sum = 0;
                for (int k = 0; k < n; k++) {
                    sum += A[i][k] * B.A[k][j];
                }
                result.A[i][j] = sum;
            }
        }
        return result;
    }

    /**
     * The inverse of a square matrix, by Gauss-Jordan elimination with partial pivoting.
     *
     * @throws RuntimeException when the matrix is singular
     */
    public Matrix inverse() {
        if (m != n) {
            throw new IllegalArgumentException("Matrix must be square.");
        }
        double[][] a = copy().A;
        // b starts as the identity and gets every row operation applied to a, so it ends as the
        // inverse once a is reduced to the identity.
        Matrix inverse = identity(n, n, 1);
        double[][] b = inverse.A;
        for (int col = 0; col < n; col++) {
            int pivot = col;
            // The pivot is the row at or below col with the largest magnitude in this column.
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            // Only an exact zero pivot is rejected.
            if (a[pivot][col] == 0) {
                throw new RuntimeException("Matrix is singular.");
            }
            // Whole row arrays are swapped, in a and in b alike.
            double[] tmp = a[col];
            a[col] = a[pivot];
            a[pivot] = tmp;
            tmp = b[col];
            b[col] = b[pivot];
            b[pivot] = tmp;
            // The pivot is saved first because a[col][col] becomes 1 partway through the loop.
            // Example: for [[0,1],[2,0]], the rows swap, and dividing by 2 gives the inverse
            // [[0,0.5],[1,0]].
            double scale = a[col][col];
            for (int j = 0; j < n; j++) {
                a[col][j] /= scale;
                b[col][j] /= scale;
            }
            for (int row = 0; row < n; row++) {
                // Rows that already hold zero in this column are skipped.
                if (row != col && a[row][col] != 0) {
                    double factor = a[row][col];
                    for (int j = 0; j < n; j++) {
                        a[row][j] -= factor * a[col][j];
                        b[row][j] -= factor * b[col][j];
                    }
                }
            }
        }
        return inverse;
    }

    private void checkSameSize(Matrix B) {
        if (B.m != m || B.n != n) {
            throw new IllegalArgumentException("Matrix dimensions must agree.");
        }
    }
}
