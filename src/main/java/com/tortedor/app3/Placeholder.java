/*
 * Empty package-private class declaring no fields or methods.
 */
package com.tortedor.app3;

class Placeholder {
}
